package unnamed;

/** Sends taps on links with non-web schemes (tel, sms, mailto, ...) through the WebView's URL rules. */
public class ExternalSchemes {
    public static final String SCRIPT =
            "(function(){if(window.__monoxSchemes)return;window.__monoxSchemes=true;"
                    + "document.addEventListener('click',function(e){var a=e.target&&e.target.closest&&e.target.closest('a[href]');"
                    + "if(!a)return;var p=a.protocol;if(p==='http:'||p==='https:'||p==='blob:'||p==='javascript:')return;"
                    + "e.preventDefault();location.href=a.href;},true);})();";
}
