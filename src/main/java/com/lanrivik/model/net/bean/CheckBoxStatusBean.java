package com.lanrivik.model.net.bean;

/**
 * 购物车条目的勾选状态（ShoppingCartAdapter 只保存这个列表，选中状态记在 GoodsCartListBean 上）
 */
public class CheckBoxStatusBean {
}
