/*
 * Part of the stub backend (see StubBackend): the API areas it serves, one line each. A part
 * that adds endpoints adds its Area class here.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;

final class StubAreas {

    private StubAreas() {
    }

    static List<StubBackend.Area> create() {
        List<StubBackend.Area> areas = new ArrayList<>();
        areas.add(new AppConfigArea());
        areas.add(new LoginArea());
        areas.add(new PayArea());
        areas.add(new AccountSettingsArea());
        areas.add(new FeedArea());
        areas.add(new SearchArea());
        areas.add(new ChatArea());
        areas.add(new PartyArea());
        areas.add(new CreatorArea());
        areas.add(new SceneArea());
        areas.add(new HomeArea());
        areas.add(new AlbumArea());
        areas.add(new CollectBoardArea());
        areas.add(new FriendsArea());
        areas.add(new BlockArea());
        areas.add(new VisitsArea());
        areas.add(new NoticeArea());
        areas.add(new ShareArea());
        areas.add(new CollaborationArea());
        areas.add(new LabelArea());
        areas.add(new OssArea());
        return areas;
    }
}
