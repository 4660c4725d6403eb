package com.Zenrilor.ZenrilorMobile.data;

/**
 * One choice of a select form field: the title shown in the spinner and the value sent back.
 */
public class SelectFormOption
{
    private String title;
    private String value;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * The spinner's ArrayAdapter shows this text.
     */
    @Override
    public String toString()
    {
        return title != null ? title : value;
    }
}
