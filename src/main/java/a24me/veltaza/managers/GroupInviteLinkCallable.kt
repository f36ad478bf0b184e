/*
 * Builds a short invite link for a group: the group id and password go into a long dynamic link,
 * and Firebase Dynamic Links shortens it with an unguessable suffix.
 */
package a24me.veltaza.managers

import a24me.veltaza.mvvm.model.veltazaModels.Group

import android.net.Uri

import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink

import java.util.concurrent.Callable

class GroupInviteLinkCallable(private val groupToAdd: Group, private val password: String): Callable<String> {

    override fun call(): String {
        val dynamicLink = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setDomainUriPrefix("https://links.example")
                .setLongLink(Uri.parse("https://links.example/?link=https://${groupToAdd.id}?${password}&apn=ANDROID_PACKAGE_NAME&ibi=" + "IOS_BUNDLE_ID" + "&ius=" + "IOS_URL_SCHEME" + "&isi=" + "APP_STORE_ID" + "&ofl=" + "https://web.example/joingroupfromnonmobile"))
                .buildShortDynamicLink(ShortDynamicLink.Suffix.UNGUESSABLE)
        // Tasks.await blocks until the shortening request finishes and throws if it fails, so
        // call() must run off the main thread.
        val uri = Tasks.await(dynamicLink)
        return uri.shortLink.toString()
    }

}
