package com.evlebex.net.model.entity;

/** An argument of an HttpRequest; the requests sent so far carry none. */
public class GoodsItem {
}
