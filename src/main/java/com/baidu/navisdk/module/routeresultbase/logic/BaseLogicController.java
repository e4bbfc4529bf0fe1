/*
 * Base for the route-result logic controllers. It holds a typed model, a class-keyed component
 * cache and a session id, and it listens for bus events. onEvent records a usage statistic when a
 * voice progress event starts. It calls resetSession(true) when a route switch event came from
 * another controller or carries a different session id. clear empties the component cache.
 */
package com.baidu.navisdk.module.routeresultbase.logic;

import com.baidu.navisdk.context.NavContext;
import com.baidu.navisdk.framework.interfaces.NavEventListener;
import com.baidu.navisdk.framework.message.subscriber.MessageSubscriber;
import com.baidu.navisdk.framework.message.bean.RouteSwitchEvent;
import com.baidu.navisdk.framework.message.bean.VoiceProgressEvent;
import com.baidu.navisdk.module.routeresultbase.logic.interfaces.LogicController;
import com.baidu.navisdk.module.routeresultbase.model.RouteResultModel;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务逻辑层基类
 */
public abstract class BaseLogicController<C extends NavContext, M extends BaseLogicModel, L extends RouteResultModel>
        implements LogicController<M>, MessageSubscriber ,NavEventListener{

    protected M model;

    /**
     * Maps a class to an object. clear drops every entry.
     */
    private Map<Class<?>, Object> componentCache = new HashMap<>();

    /**
     * Compared with each RouteSwitchEvent's sessionId in onEvent; any mismatch resets the session.
     */
    private int sessionId;

    @Override
    public void clear() {
        componentCache.clear();
    }

    @Override
    public void onEvent(Object arg) {
        if (arg instanceof VoiceProgressEvent) {
            if (((VoiceProgressEvent) arg).status== VoiceProgressEvent.Status.START) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e("BaseLogicController", "onVoiceProgressEvent start");
                }
                //文字播报引导位打点
                UserOpStatistics.getInstance().recordEvent("3.c.z", null, null, "3");
            }
        } else if (arg instanceof RouteSwitchEvent) {
            RouteSwitchEvent routeSwitchEvent = (RouteSwitchEvent) arg;
            // 事件不属于当前控制器或当前会话时重置会话
            if (routeSwitchEvent.source != this || routeSwitchEvent.sessionId != sessionId) {
                resetSession(true);
            }
        }
    }
}
