/*
 * Pairs a payment Type with its State and, for disabled options, the DisabledInfo that KillSwitch
 * supplies; all fields are public and mutable.
 */
package com.Zenrilor.ZenrilorMobile.data;

public class PaymentOption {
    public enum Type {
        PAYPAL, VENMO
    }

    public enum State {
        ENABLED, DISABLED, REMOVED
    }

    public Type type;
    public State state;
    public DisabledInfo disabledInfo;

    public PaymentOption(Type type, State state, DisabledInfo disabledInfo) {
        this.type = type;
        this.state = state;
        this.disabledInfo = disabledInfo;
    }
}
