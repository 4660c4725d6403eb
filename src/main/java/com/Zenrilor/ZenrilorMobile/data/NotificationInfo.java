/*
 * Notification details built from a title, text, tag and an integer type code. The further public
 * fields for source, behavior and notification id are left null by the constructor.
 */
package com.Zenrilor.ZenrilorMobile.data;

public class NotificationInfo {
    public NotificationInfo(String title, String text, String tag, int type) {
        this.title = title;
        this.text = text;
        this.tag = tag;
        // Unknown codes become NotificationType.INVALID rather than null.
        this.type = NotificationType.fromInt(type);
    }

    public String title;
    public String text;
    public String tag;
    public NotificationType type;
    public String sourceType;
    public String sourceUrl;
    public String behavior;
    public String notificationId;

    /**
     * Only title, text, tag and type take part. A null field matches only a null field on the
     * other side.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        NotificationInfo other = (NotificationInfo) obj;
        if (title == null ? other.title != null : !title.equals(other.title))
            return false;
        if (text == null ? other.text != null : !text.equals(other.text))
            return false;
        if (tag == null ? other.tag != null : !tag.equals(other.tag))
            return false;
        return type == other.type;
    }

    @Override
    public int hashCode() {
        // Null fields are skipped rather than hashed as zero
        int result;
        // Uses the same four fields as equals, so equal objects hash alike. Example: with title
        // and tag null, text "a" and type null, the result starts at 1 and becomes 31 * 1 + 97 =
        // 128.
        if (title != null)
            result = 31 + title.hashCode();
        else
            result = 1;
        if (text != null)
            result = 31 * result + text.hashCode();
        if (tag != null)
            result = 31 * result + tag.hashCode();
        return type != null ? 31 * result + type.hashCode() : result;
    }
}
