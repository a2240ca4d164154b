// Stand-in for the MoPub ads SDK's MoPubErrorCode (com.mopub.mobileads), which no registry
// serves: why an ad did not load.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL, NETWORK_TIMEOUT, NETWORK_INVALID_STATE, INTERNAL_ERROR, UNSPECIFIED
}
