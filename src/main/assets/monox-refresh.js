// Pull-to-refresh. The first run on a page only installs the refresh state (the app injects it
// when a shop page finishes). Later runs ask the page's own window.MONOX_REFRESH to refresh in
// place and answer a new, larger refresh id; "0" tells the app to reload the page instead.
(function () {
  var state = window.__monoxRefresh;
  if (!state) {
    window.__monoxRefresh = { id: 0 };
    return "0";
  }
  if (typeof window.MONOX_REFRESH !== "function") return "0";
  try {
    window.MONOX_REFRESH();
  } catch (_) {
    return "0";
  }
  state.id = Math.max(Date.now(), state.id + 1);
  return String(state.id);
})();
