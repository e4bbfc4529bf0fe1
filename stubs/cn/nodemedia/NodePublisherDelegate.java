// Stand-in for the NodeMedia publisher's event callback.
package cn.nodemedia;

public interface NodePublisherDelegate {
    void onEventCallback(NodePublisher publisher, int event, String msg);
}
