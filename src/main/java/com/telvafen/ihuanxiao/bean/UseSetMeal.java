package com.telvafen.ihuanxiao.bean;

/**
 * Answer of booking a service from a package: success and message only.
 */
public class UseSetMeal extends Result {
}
