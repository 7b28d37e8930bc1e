// Stand-in for Amazon's in-app purchasing SDK (not served here): the user's data.
package com.amazon.device.iap.model;

public final class UserDataResponse {
}
