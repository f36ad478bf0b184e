/*
 * Holds a user's name as first, last and full parts that Gson maps from "FirstName", "LastName"
 * and "FullName". The one-string constructor fills only fullName.
 */
package a24me.veltaza.mvvm.model.responses.signupResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A user's name; the server sends an object, or a single string taken as the full name. */
public class Name {
    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    @Expose
    @SerializedName("FullName")
    private String fullName;

    public Name() {
    }

    public Name(String fullName) {
        this.fullName = fullName;
    }

    public String getFirstName() { return firstName; }

    public void setFirstName(String firstName) { this.firstName = firstName; }

    public String getLastName() { return lastName; }

    public void setLastName(String lastName) { this.lastName = lastName; }

    public String getFullName() { return fullName; }

    public void setFullName(String fullName) { this.fullName = fullName; }

    /**
     * fullName wins when it is set. Otherwise the first and last names are joined with a space, so
     * FirstName "Ada" and LastName "Lee" print "Ada Lee".
     */
    @Override
    public String toString() { return fullName != null ? fullName : (firstName + " " + lastName); }
}
