package com.Zenrilor.ZenrilorMobile.data;

import java.util.Date;

/**
 * The user's part of the billers data: when the billers terms were accepted, or null if not yet.
 */
public class UserBillerData
{
    private Date tosAcceptedAt;

    public Date getTosAcceptedAt()
    {
        return tosAcceptedAt;
    }

    public void setTosAcceptedAt(Date tosAcceptedAt)
    {
        this.tosAcceptedAt = tosAcceptedAt;
    }
}
