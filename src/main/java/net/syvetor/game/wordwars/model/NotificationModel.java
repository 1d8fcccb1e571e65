/*
 * Holds the five values of one push message, set once in the constructor; only the title and the
 * text are read back through getters, while the icon URL, id and sound stay in their fields.
 */
package net.syvetor.game.wordwars.model;

/**
 * One incoming push message, as MFirebaseMessagingService turns it into a notification.
 */
public class NotificationModel {

    private String iconUrl;
    private int id;
    private String title;
    private String textMessage;
    private String sound;

    public NotificationModel(String iconUrl, int id, String title, String textMessage, String sound) {
        this.iconUrl = iconUrl;
        this.id = id;
        this.title = title;
        this.textMessage = textMessage;
        this.sound = sound;
    }

    public String getTitle() {
        return title;
    }

    public String getTextMessage() {
        return textMessage;
    }
}
