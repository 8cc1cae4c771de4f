package com.solsanor.classes;

public class Ticket {
    private String title, message, attachment, sender, mobile, subject, receiver, code, parentId, messageId, dateEntered, url;
    private String timeText, status, category, priority, department, reply, closedDate, fileName, fileUrl, tag, note, senderType;
    private boolean isRead;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public boolean isRead() {
        return isRead;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getSender() {
        return sender;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCategory() {
        return category;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDepartment() {
        return department;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setDateEntered(String dateEntered) {
        this.dateEntered = dateEntered;
    }

    public String getClosedDate() {
        return closedDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getNote() {
        return note;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }


    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setClosedDate(String closedDate) {
        this.closedDate = closedDate;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setNote(String note) {
        this.note = note;

    }

}
