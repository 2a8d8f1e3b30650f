/*
 * Backend stand-in, the app's update check: the stand-in's table of published releases.
 *   home/version  appType, environmentType (GET) -> {"success":true,"appversion":"{\"versionCode\":..,
 *                 \"url\":..}"} (appversion is JSON written into a string, as app/DownLoad reads it) for
 *                 the latest release of that app type and environment; none published: success false.
 * Published is the app's own build (apk, production, versionCode 1, as the manifest has it), so the
 * app finds no newer version.
 */
package com.telvafen.stubserver;

import java.util.ArrayList;
import java.util.List;

public class UpdateRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("home/version", request -> {
            Release release = request.state().area(Releases.class)
                    .latest(request.param("appType", ""), request.param("environmentType", ""));
            if (release == null) {
                return Json.fail("暂无版本信息");
            }
            return Json.ok("appversion", Json.write(Json.obj("versionCode", release.versionCode, "url", release.url)));
        });
    }

    public static class Releases {
        private final List<Release> releases = new ArrayList<>();

        Releases() {
            publish(new Release("apk", "production", 1, MemberRoutes.Account.PAGES + "download/ihuanxiao-1.apk"));
        }

        public void publish(Release release) {
            releases.add(release);
        }

        /**
         * The release of that type and environment with the highest versionCode, or null.
         */
        public Release latest(String appType, String environmentType) {
            Release latest = null;
            for (Release release : releases) {
                if (release.appType.equals(appType) && release.environmentType.equals(environmentType)
                        && (latest == null || release.versionCode > latest.versionCode)) {
                    latest = release;
                }
            }
            return latest;
        }
    }

    public static class Release {
        public final String appType;
        public final String environmentType;
        public final int versionCode;
        public final String url;

        public Release(String appType, String environmentType, int versionCode, String url) {
            this.appType = appType;
            this.environmentType = environmentType;
            this.versionCode = versionCode;
            this.url = url;
        }
    }
}
