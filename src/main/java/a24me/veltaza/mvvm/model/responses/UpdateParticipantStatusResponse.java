/*
 * Response holding a map from string keys to Doc entries; toString prints the map, or null when it
 * is unset.
 */
package a24me.veltaza.mvvm.model.responses;

import a24me.veltaza.mvvm.model.responses.changes.Doc;

import java.util.Map;

public class UpdateParticipantStatusResponse {
    public Map<String, Doc> eventHashMap ;

    @Override
    public String toString() {
        return "UpdateParticipantStatusResponse{" +
                "eventHashMap=" + eventHashMap +
                '}';
    }
}
