// Stand-in for the QuickSDK host library: the game's switch-account result callback.
package com.quicksdk.notifier;

public interface SwitchAccountNotifier extends UserNotifier {
}
