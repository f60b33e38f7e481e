// Stand-in for the QuickSDK host library: the game's login result callback.
package com.quicksdk.notifier;

public interface LoginNotifier extends UserNotifier {
}
