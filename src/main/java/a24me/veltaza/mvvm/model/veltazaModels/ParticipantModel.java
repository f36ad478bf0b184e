package a24me.veltaza.mvvm.model.veltazaModels;

/** What group screens read from a participant or a pending participant. */
public interface ParticipantModel {
    String getServerId();
    String getPhone();
    String getPicture();
    String getName();
    String getColor();
    String getServerName();
    String getStatus();
    void setStatus(String status);
}
