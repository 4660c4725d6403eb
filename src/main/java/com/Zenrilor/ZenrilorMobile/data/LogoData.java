/*
 * Simple bean holding one large logo URL, with a no-argument constructor, a getter and a setter.
 */
package com.Zenrilor.ZenrilorMobile.data;

public class LogoData
{
    private String largeLogoUrl;

    public LogoData()
    {

    }

    public String getLargeLogoUrl()
    {
        return largeLogoUrl;
    }

    public void setLargeLogoUrl(String largeLogoUrl)
    {
        this.largeLogoUrl = largeLogoUrl;
    }
}
