package unnamed;

/** Which native panel page shows over the WebView. */
public enum PanelState {
    NONE, INBOX, LINKS, MESSAGE, ABOUT
}
