package unnamed;

import java.util.List;

/**
 * Mutable bean of nullable targeting attributes. Each one is a protected field with a plain getter
 * and setter that does no validation, so subclasses can also read or write the fields directly.
 */
public class TargetingData
{
    protected String id;
    /**
     * Boxed so null can mean not set; unboxing a null into a long throws NullPointerException.
     */
    protected Long timestamp;
    /**
     * count, priority and score are boxed Integers, so each may be null and must be checked before
     * arithmetic.
     */
    protected Integer count;
    protected String name;
    protected String description;
    protected Integer priority;
    protected String category;
    protected Integer score;
    protected String city;
    protected String region;
    protected String country;
    /**
     * Boxed Float; null means no rating.
     */
    protected Float rating;
    protected String language;
    protected String currency;
    /**
     * Boxed Boolean with three states: true, false and null.
     */
    protected Boolean enabled;
    protected String tag;
    protected String label;
    /**
     * The four lists are held by reference, so changes the caller makes after setting or getting
     * one show through here.
     */
    protected List<String> interests;
    protected List<String> keywords;
    protected List<String> brands;
    protected List<String> categories;
    protected String source;
    protected String campaign;
    protected String medium;


    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public Long getTimestamp()
    {
        // Returns null when no timestamp was set.
        return timestamp;
    }

    public void setTimestamp(Long timestamp)
    {
        this.timestamp = timestamp;
    }

    public Integer getCount()
    {
        return count;
    }

    public void setCount(Integer count)
    {
        this.count = count;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Integer getPriority()
    {
        return priority;
    }

    public void setPriority(Integer priority)
    {
        this.priority = priority;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public Integer getScore()
    {
        return score;
    }

    public void setScore(Integer score)
    {
        this.score = score;
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getRegion()
    {
        return region;
    }

    public void setRegion(String region)
    {
        this.region = region;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public Float getRating()
    {
        return rating;
    }

    public void setRating(Float rating)
    {
        this.rating = rating;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getCurrency()
    {
        return currency;
    }

    public void setCurrency(String currency)
    {
        this.currency = currency;
    }

    public Boolean getEnabled()
    {
        // Using the result directly as a condition unboxes it, which throws when enabled is null.
        return enabled;
    }

    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public List<String> getInterests()
    {
        // Returns the stored list itself, not a copy.
        return interests;
    }

    public void setInterests(List<String> interests)
    {
        // Keeps the caller's list without copying it; null is accepted.
        this.interests = interests;
    }

    public List<String> getKeywords()
    {
        return keywords;
    }

    public void setKeywords(List<String> keywords)
    {
        this.keywords = keywords;
    }

    public List<String> getBrands()
    {
        return brands;
    }

    public void setBrands(List<String> brands)
    {
        this.brands = brands;
    }

    public List<String> getCategories()
    {
        return categories;
    }

    public void setCategories(List<String> categories)
    {
        // categories is a list separate from the single category string; the setters never sync
        // the two.
        this.categories = categories;
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public String getCampaign()
    {
        return campaign;
    }

    public void setCampaign(String campaign)
    {
        this.campaign = campaign;
    }

    public String getMedium()
    {
        return medium;
    }

    public void setMedium(String medium)
    {
        this.medium = medium;
    }
}
