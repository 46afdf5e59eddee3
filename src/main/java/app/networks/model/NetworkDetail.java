/*
 * Plain mutable holder for a network's display text, image URL, link and follow state.
 */
package app.networks.model;

public class NetworkDetail {
    public String title;
    public String name;
    public String subtitle;
    public String description;
    public String imageUrl;
    public String link;
    public boolean following;
}
