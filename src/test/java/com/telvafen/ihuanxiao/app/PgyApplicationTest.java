/*
 * Checks that Robolectric starts PgyApplication with a signed-out default user. It then walks the
 * current-area row through DaoImpl: first a query that finds nothing, then an add, a read-back,
 * and an update that must leave one row with the new values.
 */
package com.telvafen.ihuanxiao.app;

import com.telvafen.ihuanxiao.bean.CommonAreaEntity;
import com.telvafen.ihuanxiao.database.DaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PgyApplicationTest {

    @Test
    public void applicationStartsAndKeepsTheCurrentArea() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PgyApplication);
        // The default user is signed out, and its default health entry has an empty id rather than
        // being null.
        assertFalse(PgyApplication.userInfo.isState());
        assertEquals("", PgyApplication.userInfo.getDefaulHealth().getId());

        // StartActivity.setArea(): a first run finds no current area, adds one and reads it back.
        DaoImpl<CommonAreaEntity> dao = new DaoImpl<>(CommonAreaEntity.class);
        assertTrue(dao.query("is_current_area", true).isEmpty());
        CommonAreaEntity area = new CommonAreaEntity();
        area.setProvince("福建省");
        area.setCity("厦门市");
        area.setArea("思明区");
        area.setProjectId("xiamen");
        area.setCurrentArea(true);
        dao.add(area);
        CommonAreaEntity stored = dao.query("is_current_area", true).get(0);
        assertEquals("思明区", stored.getArea());

        // updateCurrent(): the stored row is written back with the server's values.
        stored.setArea("湖里区");
        stored.setProjectName("厦门");
        dao.update(stored);
        List<CommonAreaEntity> found = dao.query("is_current_area", true);
        // update() rewrites the stored row instead of adding one, so the query by is_current_area
        // still finds exactly one.
        assertEquals(1, found.size());
        assertEquals("湖里区", found.get(0).getArea());
        assertEquals("厦门", found.get(0).getProjectName());
    }
}
