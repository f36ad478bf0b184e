package a24me.veltaza.mvvm.model.responses.changes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The changes feed: the documents changed since the asked LastUpdate, and the server's time of this answer. */
public class ChangesResponse {
    @Expose
    @SerializedName("LastUpdate")
    private String lastUpdate;

    @Expose
    @SerializedName("Docs")
    private ArrayList<Doc> docs;

    public String getLastUpdate() { return lastUpdate; }

    public ArrayList<Doc> getDocs() { return docs == null ? new ArrayList<>() : docs; }
}
