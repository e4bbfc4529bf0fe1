package com.baidu.navisdk.module.routeresultbase.logic;

/**
 * 业务逻辑层数据模型基类
 */
public class BaseLogicModel {
}
