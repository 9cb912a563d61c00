package app.download;

import java.util.Objects;

/**
 * Callback that starts the lesson-list request for the base chosen when it was built.
 */
public final class RetrieveBaseRequest implements c.b.b.p.b_2 {

    public final LessonDownloader owner;
    public final int baseIndex;

    public RetrieveBaseRequest(LessonDownloader owner, int baseIndex) {
        this.owner = owner;
        this.baseIndex = baseIndex;
    }

    @Override
    public final void a(Object o) {
        LessonDownloader downloader = owner;
        int ii = baseIndex;
        Objects.requireNonNull(downloader);
        // Only bases 7 to 12 get a URL with their Persian base name appended. Any other index
        // produces an empty string.
        String URL = (
                ii == 7 ? c.b.a.a.a_2.j("https://lexibox.example/api/app/retrieve?base=", "پایه هفتم")
                        : ii == 8 ? c.b.a.a.a_2.j("https://lexibox.example/api/app/retrieve?base=", "پایه هشتم")
                        : ii == 9 ? c.b.a.a.a_2.j("https://lexibox.example/api/app/retrieve?base=", "پایه نهم")
                        : ii == 10 ? c.b.a.a.a_2.j("https://lexibox.example/api/app/retrieve?base=", "پایه دهم")
                        : ii == 11 ? c.b.a.a.a_2.j("https://lexibox.example/api/app/retrieve?base=", "پایه یازدهم")
                        : ii == 12 ? c.b.a.a.a_2.j("https://lexibox.example/api/app/retrieve?base=", "پایه دوازدهم")
                        : ""
        )
                // spaces in the base name are encoded for the query
                .replaceAll(" ", "%20");
        // A successful response is parsed by LessonsParseListener, and a failure goes to
        // ErrorResponseListener.
        c.b.b.n request = new AuthorizedRequest(downloader, 0, URL, new LessonsParseListener(downloader),
                new ErrorResponseListener(downloader));
        request.l = new c.b.b.f_2(10000, 3, 2);
        b.i.b.f_2.M(downloader.context).a(request);
    }
}
