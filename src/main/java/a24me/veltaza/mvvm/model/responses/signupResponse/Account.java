/*
 * Holds the user's account document. Gson fills it from or writes it to the keys named in the
 * annotations, or the Doc constructor copies it from a changes-feed document. All JSON-mapped
 * fields have a getter, and all except isDeleted have a matching setter. Devices, providers,
 * products, user type and name are nested types. localId and isDeleted are public and used
 * directly.
 */
package a24me.veltaza.mvvm.model.responses.signupResponse;

import a24me.veltaza.mvvm.model.responses.changes.Doc;
import a24me.veltaza.mvvm.model.veltazaModels.Product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The user's account document (type "user"): devices, sign-in data, products, name. Stored in the Account table. */
public class Account extends SyncFields {
    public long localId;

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("_rev")
    private String rev;

    @Expose
    @SerializedName("veltazaActivatedDate")
    private String veltazaActivatedDate;

    @Expose
    @SerializedName("Password")
    private String password;

    @Expose
    @SerializedName("Devices")
    private List<Device> devices;

    @Expose
    @SerializedName("DeviceChangeID")
    private String deviceChangeID;

    @Expose
    @SerializedName("Type")
    private String type;

    @Expose
    @SerializedName("FacebookID")
    private String facebookID;

    @Expose
    @SerializedName("AccessToken")
    private String accessToken;

    @Expose
    @SerializedName("TokenExpires")
    private String tokenExpires;

    @Expose
    @SerializedName("DataProviders")
    private List<DataProvider> dataProviders;

    @Expose
    @SerializedName("LastUpdate")
    private String lastUpdate;

    /**
     * A string, not a boolean, read and written directly because it has no getter or setter.
     */
    @Expose
    @SerializedName("isDeleted")
    public String isDeleted;

    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("PhoneNumber")
    private String phoneNumber;

    @Expose
    @SerializedName("Products")
    private ArrayList<Product> products;

    @Expose
    @SerializedName("UserType")
    private UserType userType;

    /**
     * Name also has a constructor that takes one string, for when the server sends the name as a
     * single full-name string.
     */
    @Expose
    @SerializedName("Name")
    private Name name;

    public Account() {
    }

    /** Copies an account document from the changes feed. */
    public Account(Doc doc) {
        id = doc.getId();
        rev = doc.getRev();
        veltazaActivatedDate = doc.getVeltazaActivatedDate();
        password = doc.getPassword();
        devices = doc.getDevices();
        deviceChangeID = doc.getDeviceChangeID();
        type = doc.getType();
        facebookID = doc.getFacebookID();
        accessToken = doc.getAccessToken();
        tokenExpires = doc.getTokenExpires();
        dataProviders = doc.getDataProviders();
        lastUpdate = doc.getLastUpdate();
        isDeleted = doc.isDeleted();
        email = doc.getEmail();
        phoneNumber = doc.getPhoneNumber();
        products = doc.getProducts();
        userType = doc.getUserType();
        name = doc.getName();
    }

    /**
     * getId and get_id return the same field.
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    /** The document id under its JSON name. */
    public String get_id() { return id; }
    public String getRev() { return rev; }
    public void setRev(String rev) { this.rev = rev; }
    public String getVeltazaActivatedDate() { return veltazaActivatedDate; }
    public void setVeltazaActivatedDate(String v) { this.veltazaActivatedDate = v; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public List<Device> getDevices() { return devices; }
    public void setDevices(List<Device> devices) { this.devices = devices; }
    public String getDeviceChangeID() { return deviceChangeID; }
    public void setDeviceChangeID(String deviceChangeID) { this.deviceChangeID = deviceChangeID; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getFacebookID() { return facebookID; }
    public void setFacebookID(String facebookID) { this.facebookID = facebookID; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getTokenExpires() { return tokenExpires; }
    public void setTokenExpires(String tokenExpires) { this.tokenExpires = tokenExpires; }
    public List<DataProvider> getDataProviders() { return dataProviders; }
    public void setDataProviders(List<DataProvider> dataProviders) { this.dataProviders = dataProviders; }
    public String getLastUpdate() { return lastUpdate; }
    public void setLastUpdate(String lastUpdate) { this.lastUpdate = lastUpdate; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public ArrayList<Product> getProducts() { return products; }
    public void setProducts(ArrayList<Product> products) { this.products = products; }
    public UserType getUserType() { return userType; }
    public void setUserType(UserType userType) { this.userType = userType; }
    public Name getName() { return name; }
    public void setName(Name name) { this.name = name; }
}
