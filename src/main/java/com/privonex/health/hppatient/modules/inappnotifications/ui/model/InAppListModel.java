package com.privonex.health.hppatient.modules.inappnotifications.ui.model;

/**
 * One in-app notification row. Fields start empty, since the list compares them with equals
 * without null checks.
 */
public class InAppListModel {

    /**
     * Setters do not guard against null, so storing null undoes the empty default that the list's
     * equals calls depend on.
     */
    private String id = "";
    private String status = "";
    private String content = "";
    /**
     * Timestamps are kept as text, as received; nothing here parses or orders them.
     */
    private String createdTs = "";
    private String modifiedTs = "";
    private String readStatus = "";
    private String parseMessage = "";
    private String module = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedTs() {
        return createdTs;
    }

    public void setCreatedTs(String createdTs) {
        this.createdTs = createdTs;
    }

    public String getModifiedTs() {
        return modifiedTs;
    }

    public void setModifiedTs(String modifiedTs) {
        this.modifiedTs = modifiedTs;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getParseMessage() {
        return parseMessage;
    }

    public void setParseMessage(String parseMessage) {
        this.parseMessage = parseMessage;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}
