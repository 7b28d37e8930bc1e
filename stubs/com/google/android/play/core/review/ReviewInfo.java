// Stand-in for Play's in-app review (not served here): what a granted review request gives.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
