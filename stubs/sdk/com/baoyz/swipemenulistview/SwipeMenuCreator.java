/*
 * Part of a small working replacement for the swipe-menu list (com.baoyz.swipemenulistview):
 * the caller's factory that fills the menu of each row's view type.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
