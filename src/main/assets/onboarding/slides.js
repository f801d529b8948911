// The intro's slides, in the order of the app's page numbers (welcome, shop, studio).
window.MONOX_INTRO_SLIDES = [
  { title: "به مونوکس خوش آمدید", text: "فروشگاه مونوکس، حالا در قالب یک برنامه." },
  { title: "خرید آسان", text: "محصولات را ببینید، بپسندید و در چند لمس سفارش دهید." },
  { title: "استودیو مونوکس", text: "کالکشن‌های تازه را در استودیو ببینید.", image: "/intro/studio.webp",
    actions: [{ label: "دیدن استودیو", name: "studio" }, { label: "شروع خرید", name: "done", secondary: true }] }
];
