package com.brasaro.yufuhui.entity;

/**
 * A product linked to a moment (EntityShare's product list, the ProductMaps of
 * ApiHelper.customerMomentListRequest_2). No caller reads a field of it yet.
 */
public class EntityProductMaps {
}
