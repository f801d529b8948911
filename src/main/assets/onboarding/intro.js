// Shows one slide at a time from the page number in the URL hash, reports the slide shown to the
// app through the MonoxIntro listener ({"page": n}), and ends with an intro action URL
// (/intro/action/<name>) that the app handles.
(function () {
  var slides = window.MONOX_INTRO_SLIDES || [];
  var bridge = window.MonoxIntro;
  var page = Math.min(Math.max(parseInt(location.hash.slice(1), 10) || 0, 0), slides.length - 1);
  var main = document.getElementById("slide");
  var dots = document.getElementById("dots");
  var next = document.getElementById("next");
  function element(tag, text, className) {
    var node = document.createElement(tag);
    if (text) node.textContent = text;
    if (className) node.className = className;
    return node;
  }
  function show() {
    var slide = slides[page];
    main.textContent = "";
    if (slide.image) {
      var image = element("img");
      image.src = slide.image;
      image.alt = "";
      main.appendChild(image);
    }
    main.appendChild(element("h1", slide.title));
    main.appendChild(element("p", slide.text));
    (slide.actions || []).forEach(function (action) {
      var link = element("a", action.label, action.secondary ? "action secondary" : "action");
      link.href = "/intro/action/" + action.name;
      main.appendChild(link);
    });
    dots.textContent = "";
    slides.forEach(function (_, index) { dots.appendChild(element("span", "", index === page ? "on" : "")); });
    next.style.visibility = page < slides.length - 1 ? "visible" : "hidden";
    history.replaceState(null, "", "#" + page);
    if (bridge && typeof bridge.postMessage === "function") bridge.postMessage(JSON.stringify({ page: page }));
  }
  next.addEventListener("click", function () {
    if (page < slides.length - 1) { page++; show(); }
  });
  show();
})();
