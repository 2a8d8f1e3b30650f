/*
 * Plain JUnit tests, with no Robolectric runner, of beans that hold logic of their own. They cover
 * status parsing in PayResult and the sort order of ContactEntity and BidAreaEntity. They also
 * check that CareFiles gives empty lists for missing JSON fields and that SetMealContent can be
 * serialized.
 */
package com.telvafen.ihuanxiao.bean;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The beans that carry a rule: reading Alipay's answer, the orders of the pinyin-sectioned lists,
 * the empty lists of a care file, and the package item that goes into an Intent.
 */
public class BeanRulesTest {

    @Test
    public void payResultReadsTheStatusOfAlipaysAnswer() {
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"out_trade_no\":\"1\"}");
        paid.put("memo", "");
        assertEquals("9000", new PayResult(paid).getResultStatus());

        Map<String, String> cancelled = new HashMap<>();
        // The status comes wrapped in braces here, and getResultStatus must return it without
        // them: "{6001}" reads as "6001".
        cancelled.put("resultStatus", "{6001}");
        cancelled.put("memo", "{用户取消}");
        assertEquals("6001", new PayResult(cancelled).getResultStatus());

        // A map with no resultStatus key yields null rather than an exception.
        assertNull(new PayResult(new HashMap<String, String>()).getResultStatus());
    }

    @Test
    public void contactsGroupByLetterWithHashLast() {
        List<ContactEntity> list = new ArrayList<>();
        list.add(contact("1", "#"));
        list.add(contact("b1", "B"));
        list.add(contact("a", "A"));
        list.add(contact("b2", "B"));
        // Collections.sort is stable, so b1 and b2, which share the letter B, keep their insertion
        // order. "#" must sort after every letter, which puts "1" last.
        Collections.sort(list);
        assertEquals("a", list.get(0).getName());
        assertEquals("b1", list.get(1).getName());
        assertEquals("b2", list.get(2).getName());
        assertEquals("1", list.get(3).getName());
    }

    @Test
    public void bidAreasSortBySectionLetter() {
        List<BidAreaEntity> list = new ArrayList<>();
        list.add(area("厦门市", "X"));
        list.add(area("北京市", "B"));
        list.add(area("福州市", "F"));
        // BidAreaEntity sorts by the letter set through setmTitle, not by city name: B, F, X.
        Collections.sort(list);
        assertEquals("北京市", list.get(0).getCity());
        assertEquals("福州市", list.get(1).getCity());
        assertEquals("厦门市", list.get(2).getCity());
    }

    @Test
    public void careFileWithoutListsReadsEmpty() {
        // The JSON has no list fields at all, yet each list getter must return an empty list
        // rather than null.
        CareFiles files = new Gson().fromJson("{\"success\":true}", CareFiles.class);
        assertTrue(files.isSuccess());
        assertTrue(files.getHealthUserStatusList().isEmpty());
        assertTrue(files.getMedicalHistoryList().isEmpty());
        assertTrue(files.getDosageList().isEmpty());
    }

    @Test
    public void packageItemMadeForABookingCanBeSerialized() throws Exception {
        SetMealDetails details = new SetMealDetails();
        // SetMealContent is an inner class, so each instance holds a reference to its
        // SetMealDetails. Serializing the item therefore serializes that outer object as well.
        SetMealDetails.SetMealContent content = details.new SetMealContent();
        content.setServeName("上门护理");
        content.setServeId(3L);
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        // writeObject throws NotSerializableException if anything reachable from the object is not
        // Serializable. Passing means the item and Entity can be put into an Intent as extras.
        out.writeObject(content);
        out.writeObject(details.new Entity());
        out.close();
    }

    private static ContactEntity contact(String name, String letter) {
        ContactEntity contact = new ContactEntity();
        contact.setName(name);
        contact.setFirstLetter(letter);
        return contact;
    }

    private static BidAreaEntity area(String city, String letter) {
        BidAreaEntity area = new BidAreaEntity();
        area.setCity(city);
        area.setmTitle(letter);
        return area;
    }
}
