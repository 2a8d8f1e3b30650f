/*
 * Backend stand-in, the people the member cares for (stored in CarePeople, empty until added).
 *   healthUser/list  token -> {"success":true,"healthUserList":[{"Id","appellation","avatar","sex",
 *                    "phone","acquiescent","binding","userUpdate"}]} (beans CarePeopleEntity,
 *                    CareMenBean, HealthSuggest); without a valid token the list is empty
 * The default person (member/login's defaulHealth) is the one marked acquiescent, else the first.
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CareRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("healthUser/list", request -> {
            List<Object> list = new ArrayList<>();
            if (!request.signedIn()) {
                return Json.ok("healthUserList", list);
            }
            for (Person person : request.state().area(CarePeople.class).people()) {
                list.add(person.toJson());
            }
            return Json.ok("healthUserList", list);
        });
    }

    /**
     * The member's cared people, in the order they were added.
     */
    public static class CarePeople {
        private final List<Person> people = new ArrayList<>();

        CarePeople() {
        }

        public List<Person> people() {
            return people;
        }

        public Person find(int id) {
            for (Person person : people) {
                if (person.id == id) {
                    return person;
                }
            }
            return null;
        }

        /**
         * The one marked acquiescent, else the first, or null when there is nobody.
         */
        public Person defaultPerson() {
            for (Person person : people) {
                if (person.acquiescent) {
                    return person;
                }
            }
            return people.isEmpty() ? null : people.get(0);
        }

        /**
         * The default person as sign-in's defaulHealth: Id and binding as strings, all "" when there
         * is nobody.
         */
        public Map<String, Object> defaultJson() {
            Person person = defaultPerson();
            if (person == null) {
                return Json.obj("Id", "", "appellation", "", "avatar", "", "binding", "");
            }
            return Json.obj("Id", String.valueOf(person.id), "appellation", person.appellation,
                    "avatar", person.avatar, "binding", String.valueOf(person.binding));
        }
    }

    /**
     * One cared person. binding: a blood-pressure meter is bound to them; userUpdate: the person got
     * new data, a new report or an archive change since the member last looked at the detail.
     */
    public static class Person {
        public final int id;
        public String appellation;
        public String avatar = "";
        public String sex;
        public String phone;
        public boolean acquiescent;
        public boolean binding;
        public boolean userUpdate;

        public Person(int id, String appellation) {
            this.id = id;
            this.appellation = appellation;
        }

        public Map<String, Object> toJson() {
            return Json.obj("Id", id, "appellation", appellation, "avatar", avatar, "sex", sex,
                    "phone", phone, "acquiescent", acquiescent, "binding", binding, "userUpdate", userUpdate);
        }
    }
}
