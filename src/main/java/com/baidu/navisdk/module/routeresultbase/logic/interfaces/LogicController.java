package com.baidu.navisdk.module.routeresultbase.logic.interfaces;

import com.baidu.navisdk.module.routeresultbase.logic.BaseLogicModel;

/**
 * 业务逻辑控制器
 */
public interface LogicController<M extends BaseLogicModel> {
    /**
     * 重置会话
     */
    void resetSession(boolean reset);
}
