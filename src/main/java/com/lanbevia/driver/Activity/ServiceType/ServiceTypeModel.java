/*
 * Carries one service row: two ids, a name, an active flag kept as text, a title, a note, a
 * description, an icon address and the chosen state. Each has a getter and a setter.
 */
package com.lanbevia.driver.Activity.ServiceType;

/**
 * One service of the selected vehicle, as stored in the local service table. checkStatus 1 means
 * chosen, 0 not chosen.
 */
public class ServiceTypeModel {
    private int serviceId;
    private int appId;
    private String serviceName;
    private String activeFlag;
    private String title;
    private String note;
    private String description;
    private String iconUrl;
    /**
     * An int, so an instance from the no-argument constructor starts at 0, the not-chosen value.
     */
    private int checkStatus;

    /**
     * Leaves the ids and checkStatus at 0 and every text field null until the setters fill them.
     */
    public ServiceTypeModel() {
    }

    /**
     * serviceId and appId arrive as Integer and are unboxed into int fields, so passing null for
     * either throws NullPointerException at this point.
     */
    public ServiceTypeModel(Integer serviceId, Integer appId, String serviceName, String activeFlag, String title, String note, String description, String iconUrl, int checkStatus) {
        this.serviceId = serviceId;
        this.appId = appId;
        this.serviceName = serviceName;
        this.activeFlag = activeFlag;
        this.title = title;
        this.note = note;
        this.description = description;
        this.iconUrl = iconUrl;
        this.checkStatus = checkStatus;
    }

    /**
     * The service id.
     */
    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Returns 0 when the no-argument constructor was used and setAppId was never called.
     */
    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getActiveFlag() {
        return activeFlag;
    }

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    /**
     * Accepts any int. Nothing here limits the value to 0 or 1.
     */
    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }
}
