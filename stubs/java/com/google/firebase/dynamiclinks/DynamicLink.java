// Stand-in for Firebase Dynamic Links (see FirebaseDynamicLinks): the builder of a link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private String domainUriPrefix;
        private Uri longLink;

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        /** The short link is the domain prefix plus a code derived from the long link (16 hex digits of its SHA-256). */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            if (domainUriPrefix == null || longLink == null) {
                return Tasks.forException(new IllegalStateException("domain prefix and long link are required"));
            }
            try {
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(longLink.toString().getBytes(StandardCharsets.UTF_8));
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 8; i++) code.append(String.format("%02x", hash[i]));
                Uri shortLink = Uri.parse(domainUriPrefix + "/" + code);
                return Tasks.forResult(() -> shortLink);
            } catch (NoSuchAlgorithmException e) {
                return Tasks.forException(e);
            }
        }
    }
}
