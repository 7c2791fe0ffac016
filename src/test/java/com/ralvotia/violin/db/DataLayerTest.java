/*
 * Checks the data layer two ways: Room DAOs run against an in-memory database, and network calls
 * run through the Retrofit service, the login request and the download helper. Every test gets a
 * fresh database from open(), and close() discards it, so rows never carry over between tests. The
 * two DAO tests pin down the replace-on-conflict, update-count, lookup and delete rules. The
 * network tests block on waitFor until an asynchronous callback has stored its result in an
 * AtomicReference, then assert on that result.
 */
package com.ralvotia.violin.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.google.gson.Gson;
import com.ralvotia.violin.AppTest;
import com.ralvotia.violin.api.AppService;
import com.ralvotia.violin.bean.DianZanBean;
import com.ralvotia.violin.bean.VideoOneTypeResponse;
import com.ralvotia.violin.db.dao.DemoDao;
import com.ralvotia.violin.db.dao.SearchDao;
import com.ralvotia.violin.info.LoveOrStep;
import com.ralvotia.violin.utils.DownloadUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataLayerTest extends AppTest {
    private AppDatabase db;

    @Before
    public void open() {
        // allowMainThreadQueries is needed because the DAOs are called synchronously on the test
        // thread, and Room rejects that by default.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Sets only sid, type and like count, never the id; the search test then expects the value
     * returned by insertOneSearch to equal the stored row's id.
     */
    private static LoveOrStep like(String sid, int type, int count) {
        LoveOrStep bean = new LoveOrStep();
        bean.setSid(sid);
        bean.setType(type);
        bean.setLike_count(count);
        return bean;
    }

    @Test
    public void searchDaoKeepsOneRowPerSid() {
        SearchDao dao = db.searchDao();
        dao.insertOneSearch(like("v1", 0, 1));
        dao.insertOneSearch(like("v2", 1, 5));
        dao.insertOneSearch(like("v3", 0, 2));
        // A second insert for sid v1 replaces the existing row instead of adding one: the count
        // stays 3, like count becomes 9, and the returned value is the stored row's id.
        long replaced = dao.insertOneSearch(like("v1", 1, 9));
        assertEquals(3, dao.queryAllSearch().size());
        assertEquals(9, dao.queryAllSearchBySid("v1").getLike_count());
        assertEquals(replaced, dao.queryAllSearchBySid("v1").getId());
        assertNull(dao.queryAllSearchBySid("nope"));
        // Type 1 now matches v2 and the replaced v1, which switched from type 0 to 1, hence 2.
        assertEquals(2, dao.queryAllSearchByType(1).size());

        LoveOrStep v3 = dao.queryAllSearchBySid("v3");
        v3.setLike_count(7);
        // updateSearchInfo returns the number of rows changed. That is 1 for a row read back from
        // the database and 0 for a bean that was never stored.
        assertEquals(1, dao.updateSearchInfo(v3));
        assertEquals(7, dao.queryAllSearchBySid("v3").getLike_count());
        assertEquals(0, dao.updateSearchInfo(like("ghost", 0, 1)));

        // Deleting v2 leaves v1 and v3, so the count drops from 3 to 2.
        dao.deleteAllSearchBYSid("v2");
        assertNull(dao.queryAllSearchBySid("v2"));
        assertEquals(2, dao.queryAllSearch().size());
        dao.deleteAllSearch();
        assertEquals(0, dao.queryAllSearch().size());
    }

    @Test
    public void demoDaoRoundTrip() {
        DemoDao dao = db.demoDao();
        VideoOneTypeResponse.RowsDTO row = new VideoOneTypeResponse.RowsDTO();
        row.setId(5);
        row.setTitle("卡农");
        dao.insertStudent(row);
        VideoOneTypeResponse.RowsDTO two = new VideoOneTypeResponse.RowsDTO();
        two.setId(2);
        dao.insertStudent(two);
        // Id 5 was inserted first but id 2 comes back first, so getStudentList does not return
        // rows in insertion order.
        assertEquals(2, dao.getStudentList().get(0).getId());
        row.setTitle("沉思");
        dao.upDateStudent(row);
        assertEquals("沉思", dao.getStudentById(5).getTitle());
        row.setTitle("爱的致意");
        // Re-inserting an existing id overwrites that row: the list stays at 2 and the stored
        // title is the newest one.
        dao.insertStudent(row);
        assertEquals(2, dao.getStudentList().size());
        assertEquals("爱的致意", dao.getStudentById(5).getTitle());
        dao.deleteStudent(row);
        assertNull(dao.getStudentById(5));
    }

    /**
     * Logs in with a fixed account and returns the data field of the parsed RespLoginBean. The
     * callback may run on another thread, so the value goes through an AtomicReference. onError
     * stores nothing, so a failed login leaves the wait condition false.
     */
    private static String token() {
        AtomicReference<String> token = new AtomicReference<>();
        ReqLoginBean req = new ReqLoginBean();
        req.setLoginAccount("liker");
        RequestLogin.login(req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                token.set(new Gson().fromJson(response, RespLoginBean.class).getData());
            }
        });
        waitFor(() -> token.get() != null);
        return token.get();
    }

    @Test
    public void appServicePagesAndLikes() throws Exception {
        AppService api = new Retrofit.Builder().baseUrl("http://api.violin-backend.test/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(AppService.class);
        // Paging for one category: page 1 holds 10 of the 12 rows with id 115 first, and page 2
        // holds the remaining 12 - 10 = 2.
        VideoOneTypeResponse page1 = api.getHomeData(3444, 1).execute().body();
        assertEquals(12, page1.getTotal());
        assertEquals(10, page1.getRows().size());
        assertEquals(115, page1.getRows().get(0).getId());
        assertEquals(2, api.getHomeData(3444, 2).execute().body().getRows().size());

        String token = token();
        // Liking the same video twice still returns 1, and cancelling returns 0. A bad token still
        // gets a parsed body, with code 401 in the body. Retrofit's body() is null for a non-2xx
        // status, so the refusal must arrive as a successful HTTP response.
        assertEquals(1, api.toDianZan(token, 117).execute().body().getData());
        assertEquals(1, api.toDianZan(token, 117).execute().body().getData());
        assertEquals(0, api.cancelDianZan(token, 117).execute().body().getData());
        DianZanBean refused = api.toDianZan("bad-token", 117).execute().body();
        assertEquals(401, refused.getCode());
        assertEquals("登录已失效", refused.getMsg());
    }

    @Test
    public void downloadWritesTheFileOrReportsTheError() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        AtomicReference<File> done = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        // One callback serves both downloads. The first download sets done, so the second wait
        // watches error instead.
        FileCallBack callBack = new FileCallBack(dir.getPath(), "cover.png") {
            @Override
            public void onError(Call call, Exception e, int id) {
                error.set(e);
            }

            @Override
            public void onResponse(File response, int id) {
                done.set(response);
            }
        };
        DownloadUtils.download("http://img.violin-backend.test/img/cover1.png", callBack);
        waitFor(() -> done.get() != null);
        // The downloaded file must match, byte for byte, the local file at that path.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/img/cover1.png")), Files.readAllBytes(done.get().toPath()));

        // A path that does not exist must reach onError with a non-null message.
        DownloadUtils.download("http://img.violin-backend.test/img/missing.png", callBack);
        waitFor(() -> error.get() != null);
        assertNotNull(error.get().getMessage());
    }
}
