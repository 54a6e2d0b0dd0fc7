// Stand-in for the shortened name of the AppCompat activity base.
package g;

import androidx.appcompat.app.AppCompatActivity;

public class d_2 extends AppCompatActivity {
}
