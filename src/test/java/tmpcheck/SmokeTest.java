package tmpcheck;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test public void res() {
		assertEquals("ATrade", RuntimeEnvironment.getApplication().getString(com.quarilia.mit_atrade.bp.F130.R.string.app_name));
		assertNotNull(android.support.v4.app.NotificationCompat.class);
	}
}
