package com.baidu.navisdk.module.routeresultbase.model;

/**
 * 路线结果页数据模型
 */
public class RouteResultModel {
}
