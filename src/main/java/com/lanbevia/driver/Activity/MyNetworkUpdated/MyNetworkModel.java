package com.lanbevia.driver.Activity.MyNetworkUpdated;

/**
 * One person in the driver's network, built from a networkList entry. The adapter shows the
 * name, type, join date, flag and picture; userId, dialingCode and phone are not shown.
 */
public class MyNetworkModel {
    private int typeId;
    private String firstName, lastName, createDate, flagUrl, profilePic;

    public MyNetworkModel(int userId, int typeId, String firstName, String lastName, String dialingCode, String phone, String createDate, String flagUrl, String profilePic) {
        this.typeId = typeId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.createDate = createDate;
        this.flagUrl = flagUrl;
        this.profilePic = profilePic;
    }

    /**
     * A primitive int, so the adapter's comparison with Constant.USER_TYPEID compares values.
     */
    public int getTypeId() {
        return typeId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * "yyyy-MM-dd".
     */
    public String getCreateDate() {
        return createDate;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
