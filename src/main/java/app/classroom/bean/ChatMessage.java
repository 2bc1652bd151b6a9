/*
 * Plain holder of one chat line, filled by RoomConfig when a message arrives and read by the chat
 * list adapter. systemMessage picks the row format, timeText is shown as stored, and translation
 * is shown only while translated is true.
 */
package app.classroom.bean;

/**
 * One line of the classroom chat.
 */
public class ChatMessage {
    private boolean systemMessage;
    private long timestamp;
    private String content;
    private boolean translated;
    private String translation;
    private int messageType;
    /**
     * Already formatted text such as "10:05"; the adapter does not format timestamp itself.
     */
    private String timeText;
    private String senderName;

    public boolean isSystemMessage() { return systemMessage; }
    public void setSystemMessage(boolean systemMessage) { this.systemMessage = systemMessage; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public boolean isTranslated() { return translated; }
    public void setTranslated(boolean translated) { this.translated = translated; }
    public String getTranslation() { return translation; }
    public void setTranslation(String translation) { this.translation = translation; }
    public void setMessageType(int messageType) { this.messageType = messageType; }
    public String getTimeText() { return timeText; }
    public void setTimeText(String timeText) { this.timeText = timeText; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
}
