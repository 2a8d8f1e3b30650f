/*
 * Backend stand-in (test source root): one area of calls. Each area is a public class in this
 * package, named ...Routes (e.g. AreaRoutes), with a no-argument constructor, that implements
 * Route; StubServer finds it by itself (no list to edit) and lets it register its calls. Areas keep their tables in their own state
 * classes, got through StubState.area(Class), so one area can read another's.
 */
package com.telvafen.stubserver;

public interface Route {

    void register(Routes routes);
}
