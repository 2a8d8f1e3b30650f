/*
 * Backend stand-in, the app's update check: the stand-in's table of published releases.
 *   home/version      appType, environmentType (GET) -> {"success":true,"appversion":"{\"versionCode\":..,
 *                     \"url\":..}"} (appversion is JSON written into a string, as app/DownLoad reads
 *                     it) for the latest release of that app type and environment; none published:
 *                     success false. The url is release/download on the stand-in's own address, as
 *                     UpdateManger downloads it straight (not through okhttp).
 *   release/download  appType, environmentType, versionCode (GET) -> the release's package file; an
 *                     unknown release: success false
 * Published is the app's own build (apk, production, versionCode 1, as the manifest has it), so the
 * app finds no newer version.
 */
package com.telvafen.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("home/version", request -> {
            Release release = request.state().area(Releases.class)
                    .latest(request.param("appType", ""), request.param("environmentType", ""));
            if (release == null) {
                return Json.fail("暂无版本信息");
            }
            String url = request.state().address() + "/app/v35/release/download?appType=" + release.appType
                    + "&environmentType=" + release.environmentType + "&versionCode=" + release.versionCode;
            return Json.ok("appversion", Json.write(Json.obj("versionCode", release.versionCode, "url", url)));
        });
        routes.on("release/download", request -> {
            for (Release release : request.state().area(Releases.class).releases) {
                if (release.appType.equals(request.param("appType")) && release.environmentType.equals(request.param("environmentType"))
                        && String.valueOf(release.versionCode).equals(request.param("versionCode"))) {
                    return release.file();
                }
            }
            return Json.fail("暂无版本信息");
        });
    }

    public static class Releases {
        private final List<Release> releases = new ArrayList<>();

        Releases() {
            publish(new Release("apk", "production", 1));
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

        public Release(String appType, String environmentType, int versionCode) {
            this.appType = appType;
            this.environmentType = environmentType;
            this.versionCode = versionCode;
        }

        /**
         * The release's package: a zip, as an APK is, naming the release.
         */
        byte[] file() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("release.txt"));
                zip.write((appType + " " + environmentType + " " + versionCode).getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
        }
    }
}
