/*
 * Shows a position in the logo/text/background banner. bindPosition stores the position, passes a
 * logo, a title and a brand name to the parent's setData, and then restyles the banner. Each
 * constructor inflates extra right-hand content into a container found in the parent's hierarchy.
 * The view fields are bound only when the view is attached: onAttachedToWindow calls
 * injectDependencies, which binds the fields and then refreshes. updateViews does nothing until
 * the view is attached, so a position bound earlier is styled by that bind-and-refresh step.
 */
package com.zalbeto.forge.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalbeto.forge.R;
import com.zalbeto.forge.data.brand.Brand;
import com.zalbeto.forge.data.position.Position;
import com.zalbeto.forge.data.store.Store;

/**
 * A banner view for displaying a position
 */
public class PositionBannerView extends LogoTextBackgroundBannerView{
    public static final String TAG = "com.zalbeto.forge.view.PositionBannerView";

    /**
     * Kept so that updateViews, which also runs on attach, can read the most recently bound
     * position. It is null until bindPosition is called, and bindPosition accepts null.
     */
    private Position position;

    @BindView(R.id.logo_text_background_banner_view_title)
    TextView titleView;
    @BindView(R.id.logo_text_background_banner_view_contents_container)
    RelativeLayout banner_container;

    @BindView(R.id.wage_banner_context_right_wage)
    WageTextView wageView;
    @BindView(R.id.wage_banner_context_right_label)
    TextView labelView;

    public PositionBannerView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public PositionBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public PositionBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /** Inflate the right-hand banner contents into this view */
    private void inflateLayout(Context context){
        // Searches the hierarchy as it stands once the super constructor has returned. If no view
        // has this id, parent is null and the inflate below returns the content without attaching
        // it to this view.
        RelativeLayout parent = findViewById(R.id.logo_text_background_banner_view_contents_right);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root, inflate adds the inflated content as children of that container.
        inflater.inflate(R.layout.position_banner_content_right, parent);
    }

    @Override
    void injectDependencies() {
        // In the layout editor both the binding and the refresh are skipped, so the bound fields
        // stay null there.
        if(isInEditMode()) { return; }
        // Runs on every attach, so the fields are looked up again each time the view returns to a
        // window.
        ButterKnife.bind(this);
        updateViews();
    }

    public void bindPosition(Position position){
        this.position = position;

        // Each link of the position, store and brand chain is null-checked, so a missing link
        // leaves the later values null instead of throwing. For example, a position whose store
        // has no brand yields its title, a null brand name and the embedded fallback logo.
        Store store = (position != null) ? position.getStore() : null;
        Brand brand = (store != null) ? store.getBrand() : null;

        // The arguments in order are null for the first parameter, the brand logo (or an embedded
        // PNG data URI when there is no brand), the position title, and the brand name.
        super.setData(
                null,
                (brand != null) ? brand.getLogoImage() : "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAGQAAABkCAYAAABw4pVUAAAAAXNSR0IArs4c6QAADl9JREFUeAHtnV+oXEcdx8/Zu3uTlN7GJGpiSIgkwg34B0WsiBQxFVEoROhL89BAaV99EqQo+OCT9qEW+toipEL7UjAgCNJEJLY08cG2Pi2a4NWY5KZJWnNN7r/94+d7dufu7Oyc3XN2zzm7e7MDZ2fO/PvNfL8z85uZM3tOGEy4aTabe2tBsBhyNRuNxSAMFyny/mYQLGAv4B/Z7Wqs4L+CewV/2ctBs1kNS6Uq/tUyVxiGd9pxJ9Ki3JNlIOBgPQhONBqNE4D/bQD9bKYlDMN/kucfS6XS+bkgOA9B1zLNf8TMJoIQSFisNRqnm2H4JGCpBxRnwrAaNptvlkulM5BTLU6wX9LYCIGEfZtBcAownsb9qL94xfpCyCUaxWuVIHgd9+1ipbekFU4I4B+qNxo/puLP4d41jkoPkgkZqzSUV+ZKpRdwXx0UP8vwwggB/GObjcbzVPA07vksK5FXXpR1g7KeqZRKv8B9OS85dr65E0KFFtAPP0dB/xA3enT6DGTU0W0vo2d+hluzt9xMroTUms2nIOFFrs/kVoMCM4aMa1w/KofhG3mJzYUQCDgCGa9iP55XwceZL6Scg5RnsZeyLkfmhEDESYj4NdeerAs7SflBxkdcz0DM2SzLVcoqMwiobNbrL7Kg++12J0OYqY6qq+qsumeFYyY9hALtp2ecxf56VgWbpnzoKRfpKSexl0ct98iEQMLRzWbzDzSZY6MWZqrTMy2uhOF3IeXKKPUYaciCjC/TM95+4MkQAzRIYSFMRiFk6B5Cr3iMQvyOAjwySgG2W1p6yF3WXE/QWy4MU7ehCGn3jD/NyPBDLlLQKd/Cfs8fI943NSGQcLTdNQ/EZzsLgYwbkPJN7FQ6JRUhkLGfoWqmM5K2t5aiFymJZ1+JlTpkVDS1nSnwpGwQr6XotRxIvE5JTAgbhC+Q8QO5zkhBQU9UYQZ2v+wJiPFINGTRM05qVRqTx8w7AQI8Mv5Bkm2WgYTAsDYK/4q9rfemEmA6UhT0yEcQ8hXspX4ZDSSEh0pvQcbE79omHnv7oTEgjJMrga5hDWSc42HXd/ql70sIPeMphqrX+2UwCWECaaXeCBo5FkYydoVhsKsUjkQKQ9cpekrs85RYQugVCxBSxZ7oh0uqwCZo/fneWnC/2QxiKzQiWRxNCo7Pl4PFnZWgPkI3oZdch5BFbO+Tx9ierseuk06GjbF6h0CTnedlyxzGLUyjR9oxib2EkOiYnoHHpJlIb/UMVUa2ffkKa4fL7Ro33L534w513zpf4N0d9xKi0yGQMjeUsAlKpMrtZMx3L7vS8+gFN3yeNHkaYSuMfTJ6JBP5ELrjMvZ0HNWhVtIhFxwdouHrcHku+NKueRbMnaoL6/fXNoJ/bdYDLZ+/8dB8sLs0tzUhgJ/gXqMZvH1/HV3R0UlGhxwfUYeYkqBDNtAlx7C7zn3ZjSWKGx1imxIyTOXibLW2Cj9l66owoJW4RJLCAaUrvIxv4n2OOMEJ/NXghbUbtYsQIu3TiUI30rTfq4PYl10f299223HycrdPb+6z8+8iRGdtIWUij3fahd4ubmEtzO36dBHCedbTduC0u1U5XXOMTeaSDtFQZYxmLibM2F2gmIg52TpsbmddNjewtYjm/5q5n3ZboK+iKJY3u1fwImC12YhI0RB1mxX+GgsXrV1klG6NdAorwoD7o8Ie5R79FWKLEBYr26533ALsD1fXu3A1vUOKXqD/bW3TC77imbhdGeRw08b+p8p6q3eiYJ7MQdZYs1Srr4G6tjrMpSmy6Q0qHH+X64mjKW6RxsY+6iF0mYMMV8X+cynnGgv0vaVScJj9J/UEY9Tq/71Zi4YqVX5xvhI8hGKx42ywDvk7cRrWOsSkz8VmyBIHDFvXIkJoESdyETTGTAXwAkAfFSEW2lr4fayhrIYewX24UooWhiZKa2HYCP4BIUWaNge/iYYstti3HSECU72kQduvWReNv6s3aHjizx+dOISPspsrucMYw0FLqYfhia5mNEyOMWnyVozKP28ZMVXL1lv/OMaUGbv2oj+OZJt7JzeODeXa4kQGi6uuVt+RPkUu/v4tLsr6U35exRZYdxmv/8uVVytWvhp2fCO+kWls1VNuW4W37ju9zI6r+EUacaHp+KJRaEUKz1KWr/xaAN6s14N377EOcVBWI9GqXDrmA9Yh2oC0jXRIYTMsS7C4KEevq7A8t5NzHWBvAL5rNJOJZjPYWqn7zDgeBokLdpt5d4g9L/SVLgc/A4ibtYFHjVZx7NYvP4XbftzGGoGqgwmu4b/OUT7y30m4C75kKE7hBi40yyr80LQg2s/6gCP7W+DKb5056bIWZLgXWNR9stJ5cIRXRNCHhOsBUi/MitEx0isHeUD1RR5QaaprjIaqD1Y3gqVaPdiB51cJ342srYZA+H0SvOM8oDLpc7YPlCnrwzkL8WY/B6R2yxTANQtlORVu9yT5WVG462+Udp4EBmzFltySeo1IwlK4HSfE07+7pdT5GnGhHqLXG43NWI3XWwY7HOxSGZPW2Epsu829/Fx/hY3BaHNhvISModITK1JcjK2HqLWbSwjZboOY/Nwhy4QlsZXWTq80ule+xuheQ6Pxc2WaeAXZESEFyeoWs4ri3DQoECSnmdnIzcmXSHl3p0q+z6Q89IDqJpuI9oRJ6mPNekB1h2nvBkrGDFkKV9nMvSs/73v1EB1p7HrQnrdQVfZWzbe2bkkWmHpqdyNmx1Xhg4xafvSAitmSa5TePKB6n4Whm5+5N7abPsf7Fc2yCidEFYprgQaEQeFJQNHsyp7ymjRSnGYok5yeOISrpRZtxIXpIUXLjtYZAsY22rK419CGuaairZPmdrjcq4Trqd8goyiPIOAAaxE7ukQuswb5GBZU+SOE6+SiHUf56yGW7TdIXkbhK+q5epNnoUag7AEIew9Jfhqm7jGgqzxaQX/KA+YN0JKuUfx+Rr1jDwu+z3PS0K6f1hnrLAzv1GvRA6rP7SgHu+dKW3EUrkZxFdKK3s8SF2okif8h2g+AtGECyVxKK4Bt4EyYvagzw4ziJzHRkEVE+4GTZlS2nOgBFR5Gjsphx08iJ8M4yzSNZnT8JMNMZ1kNiwBclPSS4WHTz9Jli4C40CxrrIQYXWBst4px/m48372GOKW3hzpNJOw8FWaHax2iaxxGXJRRIlU9Ai3SaAy/xSzGrbiZfgogzaaue6ZTOqKTBC/lcZNF37v3N7p0Rojwu+St2Yz0RusBlTXLIlx6pWiFjkjN+qqcxg/vbDQaS+iSI/IsymgV3YVUW7ABW6BoG9w1Jtz1d+8VT7O2+8yW7DTKUWQZPz2gkp+5xxkZu9cYv1xtXoEuLlpym83zuQrzZC4AfJcddVC4HdfnVnqzha+K6rL3rZTG+JlwYyusUMP76CVP8gO9mF72zIwPAcNBRAitZkbI+LiIJBsOIkJ0phQNO9bZVlF4SF/4rqLke+WAfcQBgREhisQfR970Rt6Gnq5uGncVbey1dRIZfT+DE4w/MfdF22q1PiPwsjDKX6fcv7CjQivsTHOl5G9xfqu6Ueu0ziwEpshD2JvoW4TQZaoQconjjGP5lscOFiX6R6xLzDprBq0XRjXKV/+u/TQnWUSCkSNydKjB3I8qJ216cL8k7E26LULkwR9HXmM9UjghAuMT7Lg+bO26RuXh5z/r2RBi8jMbhzYBWRCu/IcxEeZWwi0dIj9akL4ss2qFF+Y0AMk2V2HCxyRIWAtzW3wXIUS4jYJ5xY4wc+eHgLAW5raELkIU0P7Mz4YdaebOHgGI2BDWbs49hBDxKor9jBtxdp8tAsJYWLu59hCiCO1vLml/b2ZyQAAi6sLYl7WXEBJcZrb1si/BpPqZicAgO678mmkNSqvwTAzYRhh7MvMSonjtD2Bd96RJ5RUt7DKrSYxo8i+x1a7K9Lu0/vAa0mv+3y+tCfOmT+EJEdeFbVySvgvhLF6CqROI+vP+IKO/JuivAq7RXxQGJVe4TqIMiidCFljr2EYilVZ/cehnFDrWl2CawrF6fwsF9Li5T2t7MPZmEQdH0vRJ4/kWgUqbJL3KGFdOb6UcT3rHaK+JVX6QMXuRsgPsMLeQkehFyt391yOJjJa4nvEEzbxSICAMuZYGJRlIiDJg0+8sXfpXgzKbhfsREHbC0B/a7UvcZIahS5+ruIA9+0JCMsiiWPQKfcHtMexEh3sSE6LcIWP2QZcUZPAUVl9uS/VBl1SEtEnRJ4/eETlpyvagxaVHDPXJo0Q6xAYTQVfogt/Dvmv7z9wdBIQNGH1fWHV8k7lSE6JsEfQeP0/MSOkFOcKkhU3qL7RF2PZmmdyHYUsflvw9duEvH0heyuJiQoaGKfWMochQSVPrELd6kDH79GqE5AR8erVVjvBKeyZx0SXrQbmnR1xsY5BaZ7gYDaVD3Ewo0HI01w6Cl9yw7X7PEPNSVPcU3yrsh8nIQ5abOTpl9oF7F5QU95kTItnoFW1Ivoo99C5xijoUHpUR4Ry94lnspayFZzJkuYVSQfU1Mn0AC/fID7nc/Md1r7qoTqpbHmSoXrkQYgCjFb3BtahxlgpM7TN6lV11UF1UJ1O/POxchixfQRm+jvGw63kqdxr3dHy9h6M6lPVM+9DHZV+9svYrjBBTcCp4KPqKDx+OwT2R3yqh0azqEFv7jFrPUR1TlzzswgkxlYCMfexHn6Li6jET8ZkMiPgLZ23PtI/Udp0oNOXO2x4bIXbFIOQ4n2x4OvpKAC+mt8Nyd+vPMvw3Rn8JgJCtU+i5y40RMBGE2GWDnINo/xPRu9Bbr0A/YoeP7NZUlT+56j99nEI5DwnXRs4zwwwmjhC3bhC0V298pqCL0TuG9Vpb3qTK6Q+9vHMBf70zUpeMXqSj102t4P8/7BuAX9UbEvCvcvZKfx27o4iTav4P4CqX7GFADnQAAAAASUVORK5CYII=\n",
                (position != null) ? position.getTitle() : null,
                (brand != null) ? brand.getName() : null);
        // If the view is already attached, the styling applies at once; otherwise this call
        // returns without touching the views and the attach path refreshes later.
        updateViews();
    }

    @Override
    void updateViews(){
        super.updateViews();

        // Guards titleView and the other bound fields, which are assigned only by the bind that
        // happens on attach.
        if(ViewCompat.isAttachedToWindow(this)){
            // These run after the parent's own update, so black title text on a white background
            // wins over any colors the parent applied.
            titleView.setTextColor(Color.BLACK);
            banner_container.setBackgroundColor(Color.WHITE);

            if (position != null && position.getActiveWage() != null) {
                wageView.setVisibility(View.GONE);
                labelView.setVisibility(View.GONE);
            } else {
                wageView.setVisibility(View.GONE);
                labelView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view already counts as attached when this callback runs, so the updateViews reached
        // through injectDependencies passes its attachment check.
        injectDependencies();
    }
}
