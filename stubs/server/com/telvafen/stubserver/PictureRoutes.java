/*
 * Backend stand-in, the pictures members upload (avatars, the records of a past illness), kept as
 * they came (Pictures) and served from the stand-in's own address (StubState.address), since the
 * app's image loader opens picture addresses directly (not through okhttp).
 *   picture/get  id (GET) -> the picture's bytes as uploaded; an unknown id: success false
 */
package com.telvafen.stubserver;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class PictureRoutes implements Route {

    @Override
    public void register(Routes routes) {
        routes.on("picture/get", request -> {
            byte[] picture = request.state().area(Pictures.class).pictures.get(request.param("id", ""));
            return picture != null ? picture : Json.fail("图片不存在");
        });
    }

    /**
     * The uploaded pictures by id.
     */
    public static class Pictures {
        private final Map<String, byte[]> pictures = new HashMap<>();

        Pictures() {
        }

        /**
         * Keeps a picture sent as Base64 (as the app sends it) and gives its address; null when
         * nothing could be read from it.
         */
        public String keep(StubState state, String base64) {
            byte[] picture;
            try {
                picture = Base64.getMimeDecoder().decode(base64);
            } catch (IllegalArgumentException e) {
                return null;
            }
            if (picture.length == 0) {
                return null;
            }
            String id = String.valueOf(state.nextId());
            pictures.put(id, picture);
            return state.address() + "/app/v35/picture/get?id=" + id;
        }
    }
}
