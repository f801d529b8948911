// Document export through the MonoxDocuments listener. The app calls
// window.MONOX_DOCUMENT_EXPORT.inspect(id, blobUrl); the page answers with
// {"type":"metadata","id","size","mime"}, then, after the app's "ready", sends the blob as
// {"type":"chunk","id","offset","data"} messages of at most 32768 bytes in base64, each after the
// app's "ack" for the previous one, and finally {"type":"end","id"}. "error" with a reason ends
// the export from the page side; "cancel" from the app stops it.
(function () {
  if (window.MONOX_DOCUMENT_EXPORT) return;
  var bridge = window.MonoxDocuments;
  if (!bridge || typeof bridge.postMessage !== "function") return;
  var CHUNK = 32768;
  var jobs = {};
  function post(message) {
    bridge.postMessage(JSON.stringify(message));
  }
  function base64(bytes) {
    var text = "";
    for (var i = 0; i < bytes.length; i += 0x8000) {
      text += String.fromCharCode.apply(null, bytes.subarray(i, i + 0x8000));
    }
    return btoa(text);
  }
  function sendFrom(job, offset) {
    if (offset >= job.bytes.length) {
      post({ type: "end", id: job.id });
      return;
    }
    var end = Math.min(offset + CHUNK, job.bytes.length);
    post({ type: "chunk", id: job.id, offset: offset, data: base64(job.bytes.subarray(offset, end)) });
  }
  bridge.onmessage = function (event) {
    var message;
    try { message = JSON.parse(event.data); } catch (_) { return; }
    var job = jobs[message.id];
    if (!job) return;
    if (message.type === "ready" || message.type === "ack") {
      sendFrom(job, Number(message.offset) || 0);
    } else if (message.type === "cancel" || message.type === "done") {
      delete jobs[message.id];
    }
  };
  window.MONOX_DOCUMENT_EXPORT = Object.freeze({
    inspect: function (id, url) {
      fetch(url).then(function (response) { return response.blob(); }).then(function (blob) {
        if (blob.size > 10485760) {
          post({ type: "error", id: id, reason: "too_large" });
          return;
        }
        return blob.arrayBuffer().then(function (buffer) {
          jobs[id] = { id: id, bytes: new Uint8Array(buffer) };
          post({ type: "metadata", id: id, size: buffer.byteLength, mime: blob.type || "" });
        });
      }).catch(function () {
        post({ type: "error", id: id, reason: "unreadable" });
      });
    }
  });
})();
