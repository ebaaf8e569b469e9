package cn.net.eldatia.liantigou.finance.units.user_order.model;

/**
 * EventBus message: the reply of a refreshed get_order_list, for every tab of the order list.
 */
public class RefreshMsgEvent {

    /**
     * Final, so one event carries one reply, and every tab that receives it reads the same text.
     */
    private final String message;

    public RefreshMsgEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
